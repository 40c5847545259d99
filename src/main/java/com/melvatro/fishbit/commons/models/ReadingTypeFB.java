package com.melvatro.fishbit.commons.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.melvatro.fishbit.R;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * A type of reading, with its name, value range and icon
 */
public class ReadingTypeFB extends RealmObject implements Parcelable, Cloneable
{
	@PrimaryKey
	private String id;
	private String name;
	private double min;
	private double max;

	/**
	 * Transient, so Gson leaves it out; getIcon derives it from the name when it is unset.
	 */
	private transient ReadingTypeIcon icon = null;


	public String getId()
	{
		return id;
	}


	public void setId(String id)
	{
		this.id = id;
	}


	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public double getMin()
	{
		return min;
	}


	public void setMin(double min)
	{
		this.min = min;
	}


	public double getMax()
	{
		return max;
	}


	public void setMax(double max)
	{
		this.max = max;
	}


	public ReadingTypeFB()
	{
	}


	protected ReadingTypeFB(Parcel in)
	{
		this.id = in.readString();
		this.name = in.readString();
		this.min = in.readDouble();
		this.max = in.readDouble();
		int readingTypeIconInt = in.readInt();
		// -1 marks an unset icon; any other value is a ReadingTypeIcon ordinal, so the enum order
		// must match the one writeToParcel used.
		this.icon = readingTypeIconInt == -1 ? null : ReadingTypeIcon.values()[readingTypeIconInt];
	}


	public ReadingTypeFB(String readingTypeName)
	{
		this.name = readingTypeName;
	}


	/**
	 * Maps the upper-cased name to an icon, e.g. "pH" to PH. A null name or one with no matching
	 * constant gives DEFAULT. The result is cached in the field.
	 */
	public ReadingTypeIcon getIcon()
	{
		if(this.icon == null)
		{
			try
			{
				this.icon = ReadingTypeIcon.valueOf(this.getName().toUpperCase(Locale.ROOT));
			}
			catch(Exception e)
			{
				this.icon = ReadingTypeIcon.DEFAULT;
			}
		}

		return this.icon;
	}


	public void setIcon(ReadingTypeIcon icon)
	{
		this.icon = icon;
	}


	/**
	 * A String is matched against the name case-sensitively, but another ReadingTypeFB is matched
	 * ignoring case.
	 */
	@Override
	public boolean equals(Object object)
	{
		if(object instanceof String)
		{
			return object.equals(this.name);
		}

		if(object instanceof ReadingTypeFB)
		{
			return ((ReadingTypeFB)object).getName().equalsIgnoreCase(this.getName());
		}

		return super.equals(object);
	}


	/**
	 * Returns a list of all default reading types
	 *
	 * @param context context used to load the reading type names
	 *
	 * @return A list of reading types
	 */
	public static List<ReadingTypeFB> getDefault(Context context)
	{
		return ReadingTypeFB.getDefault(context, null);
	}


	/**
	 * Adds every default reading type that is missing to the given list
	 *
	 * @param context   context used to load the reading type names
	 * @param inputList list to add to, or null to start with an empty list
	 *
	 * @return The list with the default reading types added
	 */
	public static List<ReadingTypeFB> getDefault(Context context, List<ReadingTypeFB> inputList)
	{
		String[] readingTypes = context.getResources().getStringArray(R.array.readingtypes);
		List<ReadingTypeFB> typesList = new ArrayList<>();

		// With no list given, a new list is filled and returned. Otherwise the caller's list is
		// changed in place and returned.
		if(inputList == null)
		{
			inputList = typesList;
		}

		for(String readingType : readingTypes)
		{
			ReadingTypeFB sensor = new ReadingTypeFB(readingType);

			// contains goes through equals, so a type already present under any letter case is not
			// added twice.
			if(!inputList.contains(sensor))
			{
				inputList.add(sensor);
			}
		}

		return inputList;
	}


	@Override
	public String toString()
	{
		return this.getName();
	}


	public static List<ReadingTypeFB> getDefaultExcluding(Context context, List<ReadingTypeFB> excludedTypes)
	{
		String[] readingTypes = context.getResources().getStringArray(R.array.readingtypes);
		List<ReadingTypeFB> inputList = new ArrayList<>();

		for(String readingType : readingTypes)
		{
			ReadingTypeFB sensor = new ReadingTypeFB(readingType);
			// excludedTypes must not be null. Matching is by name, ignoring case.
			if(!excludedTypes.contains(sensor))
			{
				inputList.add(sensor);
			}
		}

		return inputList;
	}


	/**
	 * Given a list of readingTypes, reorganize the list such that pH, Temperature, and Salinity are first and the rest appear in alphabetical order afterwards.
	 * The found default types are removed from the given list.
	 */
	public static List<ReadingTypeFB> orderTypes(List<ReadingTypeFB> readingTypes)
	{
		// Changes the caller's list: found pH, Temperature and Salinity entries are removed and
		// the rest is sorted in place. A null input gives an empty list.
		List<ReadingTypeFB> arrangedList = new LinkedList<>();
		ReadingTypeFB[] defaultTypes = new ReadingTypeFB[]
		{
				new ReadingTypeFB("pH"), new ReadingTypeFB("Temperature"), new ReadingTypeFB("Salinity")
		};

		if(readingTypes != null)
		{
			// first pull out and add pH, temperature, and salinity
			for(int i = 0; i < 3; i++)
			{
				// indexOf uses equals, so "PH" or "ph" also count as pH. Only the first match of
				// each is pulled.
				int index = readingTypes.indexOf(defaultTypes[i]);

				if(index >= 0)
				{
					arrangedList.add(readingTypes.get(index));
					readingTypes.remove(index);
				}
			}

			// sort the rest of the list in alphabetical order
			Collections.sort(readingTypes, (left, right) ->
			{
				// String.compareTo is case-sensitive, so names starting with an uppercase letter
				// sort before lowercase ones.
				return left.getName().compareTo(right.getName());
			});

			arrangedList.addAll(readingTypes);
		}

		return arrangedList;
	}


	/**
	 * given a string name of a readingType, fetch the ReadingTypeFB object from a list of reading types
	 *
	 * @param name           name of the readingType object to grab
	 * @param readingTypesFB full list of reading types
	 *
	 * @return the matching ReadingTypeFB, or null if none matches
	 */
	public static ReadingTypeFB findType(List<ReadingTypeFB> readingTypesFB, String name)
	{
		for(ReadingTypeFB readingTypeFB : readingTypesFB)
		{
			if(readingTypeFB.getName().equalsIgnoreCase(name))
			{
				return readingTypeFB;
			}
		}

		return null;
	}


	public ReadingTypeFB.Wrapped wrap()
	{
		return new ReadingTypeFB.Wrapped(this);
	}


	public class Wrapped
	{
		@SerializedName("reading_type")
		public ReadingTypeFB readingType;


		public Wrapped(ReadingTypeFB newType)
		{
			this.readingType = newType;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeDouble(this.min);
		dest.writeDouble(this.max);
		// Writes the field as it stands, not getIcon(), so an icon that was never derived goes out
		// as -1 and is derived again after reading.
		dest.writeInt(this.icon == null ? -1 : this.icon.ordinal());
	}



	@Override
	public ReadingTypeFB clone() throws CloneNotSupportedException {
		// Shallow copy: both objects share the same field references.
		return (ReadingTypeFB) super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ReadingTypeFB> CREATOR = new Parcelable.Creator<ReadingTypeFB>() {
		@Override
		public ReadingTypeFB createFromParcel(Parcel source) {
			return new ReadingTypeFB(source);
		}

		@Override
		public ReadingTypeFB[] newArray(int size) {
			return new ReadingTypeFB[size];
		}
	};
}
