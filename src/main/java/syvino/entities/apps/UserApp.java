package syvino.entities.apps;

/**
 * An app in a user's recent list; no field of it is read.
 */
public final class UserApp
{
}
