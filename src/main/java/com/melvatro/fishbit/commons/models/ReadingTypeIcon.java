/*
 * Maps reading types to drawable resource IDs, with each constant overriding getIconResID to
 * return its own icon. ReadingTypeFB picks a constant by uppercasing the reading type name with
 * Locale.ROOT and calling valueOf, so a name like "pH" resolves to PH. Any name with no matching
 * constant falls back to DEFAULT.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.R;

/**
 * Enumeration of different reading type icons
 */
public enum ReadingTypeIcon
{
	/**
	 * ReadingTypeFB parcels an icon as its ordinal and reads it back with values()[ordinal], so
	 * inserting or reordering constants changes which icon a parcelled int decodes to.
	 */
	TEMPERATURE
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.icon_temperature;
				}
			},

	PH
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.icon_ph;
				}
			},

	SALINITY
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.icon_salinity;
				}
			},

	ALKALINITY
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_alkalinity;
				}
			},

	AMMONIA
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_ammonia;
				}
			},

	CALCIUM
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_calcium;
				}
			},

	COPPER
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_copper;
				}
			},

	IODINE
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_iodine;
				}
			},

	IRON
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_iron;
				}
			},

	MAGNESIUM
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_magnesium;
				}
			},

	NITRATES
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_nitrates;
				}
			},

	NITRITES
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_nitrites;
				}
			},

	PHOSPHATES
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_phosphates;
				}
			},

	STRONTIUM
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_strontium;
				}
			},

	ADD
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_type_add;
				}
			},

	/**
	 * ReadingTypeFB.getIcon returns this constant when the reading type name matches no other
	 * constant.
	 */
	DEFAULT
			{
				@Override
				public int getIconResID()
				{
					return R.drawable.ic_type_graph;
				}
			};


	public abstract int getIconResID();
}
