/*
 * Decides whether the local dotted version is older than the server's by comparing parts
 * numerically from the left, with missing parts counted as zero; equal versions give false.
 */
package com.tools;

public class VersionTools {

	public static boolean versionShouluRefresh(String locationVersion,String serviceVersion){
		
		boolean versionShoulRefreshFlag=false;
		String[] locationSplit=locationVersion.split("\\.");
		String[] netSplit=serviceVersion.split("\\.");
		MyLog.b("locationSplit", "locationSplit"+locationSplit.length);
		MyLog.b("netSplit", "netSplit"+netSplit.length);
		int length;
		int[] newLocationSplit;
		// length and the int array take the size of the longer split; the array is filled only
		// when the local version is shorter.
		if(locationSplit.length-netSplit.length>0){
			length=locationSplit.length;
			newLocationSplit=new int[length];
		}else {
			length=netSplit.length;
			newLocationSplit=new int[length];
		}
		if(locationSplit.length==netSplit.length){
			length=locationSplit.length;
			newLocationSplit=new int[length];
		}
		// A shorter local version is padded with zeros to the server version's length
		if(locationSplit.length<netSplit.length){
			for(int ii=0;ii<locationSplit.length;ii++){
				MyLog.b("ii", "ii:"+ii);
				newLocationSplit[ii]=Integer.valueOf(locationSplit[ii]);
			}
		}
		// The first unequal part decides: "1.2" against "1.10" compares 2 < 10 and returns true,
		// which a plain string comparison would not. A non-numeric part such as "2b" makes
		// Integer.valueOf throw NumberFormatException.
		for(int i=0;i<length;i++){
			MyLog.b("length", "length"+length);
			if(locationSplit.length==netSplit.length){
				MyLog.b("i", "i"+i);
				if((Integer.valueOf(locationSplit[i]))<(Integer.valueOf(netSplit[i]))){
					versionShoulRefreshFlag=true;
					break;
				}
				if((Integer.valueOf(locationSplit[i]))>(Integer.valueOf(netSplit[i]))){
					break;
				}
			}
			// For "1.2" against "1.2.1", the padded local [1,2,0] meets 1 at the third part, so
			// the result is true.
			if(locationSplit.length<netSplit.length){
				if(newLocationSplit[i]-(Integer.valueOf(netSplit[i]))<0){
					versionShoulRefreshFlag=true;
					break;
				}
				if(newLocationSplit[i]-(Integer.valueOf(netSplit[i]))>0){
					break;
				}
			}
			// A shorter server version counts its missing parts as zeros
			if(locationSplit.length>netSplit.length){
				int net=i<netSplit.length?Integer.valueOf(netSplit[i]):0;
				if(Integer.valueOf(locationSplit[i])<net){
					versionShoulRefreshFlag=true;
					break;
				}
				if(Integer.valueOf(locationSplit[i])>net){
					break;
				}
			}
			
		}
		
		
		return versionShoulRefreshFlag;
	}
}
