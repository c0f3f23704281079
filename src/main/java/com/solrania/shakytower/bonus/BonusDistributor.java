package com.solrania.shakytower.bonus;

import com.solrania.core.animation.FastMath;

/**
 * Bonus picking system<br />
 */
public final class BonusDistributor
{
	private float totalWeight = 0.0f;
	private int count = 0;
	private final BonusType[] types = new BonusType[32];
	/**
	 * Holds at most 32 types. cumulativeWeights[i] is the weight total before types[i], and slot 0
	 * stays 0.
	 */
	private final float[] cumulativeWeights = new float[33];

	/**
	 * Creates new distributor instance which is initially empty.<br />
	 */
	public BonusDistributor()
	{
		cumulativeWeights[0] = 0.0f;
	}

	/**
	 * Adds one or more bonus types to the distribution.<br />
	 * @param weight Weight of the types.<br />
	 * @param types Bonus types.
	 */
	public final void add(float weight, BonusType...types)
	{
		for (int i = 0; i < types.length; ++i)
		{
			this.types[count + i] = types[i];
			totalWeight += weight;
			cumulativeWeights[this.count + i + 1] = totalWeight;
		}

		count += types.length;
	}

	/**
	 * Picks a bonus type from the set.
	 * @return Picked bonus type.
	 */
	public final BonusType pick()
	{
		if (count == 0) throw new RuntimeException("Add types to bonus distributor first!");

		final float rand = FastMath.nextFloatInRange(0, totalWeight);
		BonusType result = null;

		// Takes the highest i whose starting total is <= rand. E.g. add(1, A, B) then add(2, C)
		// gives totals 0,1,2,4, so rand 2.5 picks C.
		for (int i = count - 1; i >= 0; --i)
		{
			if (rand >= cumulativeWeights[i])
			{
				result = types[i];
				break;
			}
		}

		return result;
	}

	public final void reset()
	{
		totalWeight = 0;
		count = 0;
	}
}
