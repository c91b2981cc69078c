/*
 * Returns, in ascending order, the integer keys 0 to size-1 whose value is true; no other key is
 * read.
 */
package com.tools;

import java.util.ArrayList;
import java.util.HashMap;

public class HashMapTools {

	public static ArrayList<Integer> getBooleanTrueIndex(
			HashMap<Integer, Boolean> mFieldMap) {
		ArrayList<Integer> trueIndexList = new ArrayList<Integer>();
		for (int i = 0; i < mFieldMap.size(); i++) {
			Boolean flag = mFieldMap.get(i);
			// A missing key within that range yields null, and unboxing it throws
			// NullPointerException.
			if (flag) {
				trueIndexList.add(i);
			}
		}

		return trueIndexList;
	}

}
