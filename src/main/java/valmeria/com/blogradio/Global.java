/*
 * Holds the app-wide ad unit ids and feed addresses: every book's XML URL except
 * Thesignofthecross_XML_URL is HOST_URL plus "xmlfile/" and a file name, and URL_AUDIO_ROOT
 * appends "audiofile/" to the same base.
 */
package valmeria.com.blogradio;

public class Global {

	public static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String ADMOD_FULLSCREEN = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	/**
	 * The derived fields are computed once at class initialization, so assigning HOST_URL later
	 * does not change them; all fields are public static and non-final.
	 */
	public static String HOST_URL = "http://audio-host.example/app/audio/biblechildrens/";
	public static String URL_AUDIO_ROOT = HOST_URL + "audiofile/";
	
	public static String Thesignofthecross_XML_URL = "http://audio-host.example/app/audio/biblestories/xmlfile/Thesignofthecross.xml";
	public static String genesis_XML_URL = HOST_URL + "xmlfile/genesis.xml";
	/**
	 * The field names spell "sumuel" while the file names use "samuel"; BibleStoriesActivity maps
	 * the keys "isumuel" and "iisumuel" to these fields.
	 */
	public static String iisumuel_XML_URL = HOST_URL + "xmlfile/iisamuel.xml";
	public static String isumuel_XML_URL = HOST_URL + "xmlfile/isamuel.xml";
	public static String john_XML_URL = HOST_URL + "xmlfile/john.xml";
	public static String jonah_XML_URL = HOST_URL + "xmlfile/jonah.xml";
	public static String joshua_XML_URL = HOST_URL + "xmlfile/joshua.xml";
	public static String judges_XML_URL = HOST_URL + "xmlfile/judges.xml";
	public static String kings_XML_URL = HOST_URL + "xmlfile/kings.xml";
	public static String nehemiah_XML_URL = HOST_URL + "xmlfile/nehemiah.xml";
	public static String numbersanddeuteronomy_XML_URL = HOST_URL + "xmlfile/numbersanddeuteronomy.xml";
	public static String proverbs_XML_URL = HOST_URL + "xmlfile/proverbs.xml";
	public static String psalms_XML_URL = HOST_URL + "xmlfile/psalms.xml";
	public static String ruth_XML_URL = HOST_URL + "xmlfile/ruth.xml";
	public static String thenewtestament_XML_URL = HOST_URL + "xmlfile/thenewtestament.xml";
	public static String exodus_XML_URL = HOST_URL + "xmlfile/exodus.xml";
	public static String daniel_XML_URL = HOST_URL + "xmlfile/daniel.xml";
	public static String ezra_XML_URL = HOST_URL + "xmlfile/ezra.xml";
	public static String esther_XML_URL = HOST_URL + "xmlfile/esther.xml";
	
	
}
