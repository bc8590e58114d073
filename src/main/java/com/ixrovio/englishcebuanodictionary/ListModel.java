/*
 * Holds one dictionary row (id, English, Hindi) and static fields shared across activities: the
 * chosen word id, a tablet flag and the share message.
 */
package com.ixrovio.englishcebuanodictionary;

public class ListModel {
	private String English = "";
	private String Hindi = "";
	public static String shareText = "Guys, I'm using English Cebuano Dictionary App. It's really cool.\r\n" + 
			"\r\n" + 
			"Download from : https://play.google.com/store/apps/details?id=com.ixrovio.englishcebuanodictionary";
	private int Id=0;
	/**
	 * MainActivity sets this before starting MeanActivity, which reads it as the word to show.
	 */
	public static int TableId;
	public static boolean isTablet=false;
	
	

	public String getEnglish() {
		return English;
	}

	public void setEnglish(String english) {
		English = english;
	}

	public String getHindi() {
		return Hindi;
	}

	public void setHindi(String hindi) {
		Hindi = hindi;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

}
