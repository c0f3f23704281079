/*
 * Holds the two congratulation texts shown after finishing quick-game mode or all adventure
 * levels. Both are built once when the class loads, so a single isRotationValid(3) check at that
 * moment decides whether the user-levels line is included.
 */
package com.solrania.shakytower;

public final class EndingMessages
{
	public static final String quickGameEndingText = "Congratulations!!!\n" +
													 "You have completed the whole quick-game mode :)\n" +
													 "\nYou can still:\n" +
													 "- gain achievements\n" + 
													 "- play adventure mode\n" + 
													 "- beat highscores\n" +
													 (STActivity.isRotationValid(3) ? "- play/create user levels\n" : "") +
													 "- become a ShakyTower fan :)";
													 
	public static final String adventureEndingText = "Congratulations!!!\n" +
													 "You have completed all adventure levels.\n\nBut it does not mean the fun has to be over! You can still:\n" +
													 "- gain achievements\n" + 
													 "- play quick-games\n" + 
													 "- beat highscores\n" +
													 (STActivity.isRotationValid(3) ? "- play/create user levels\n" : "") +
													 "- become a ShakyTower fan :)";
}
