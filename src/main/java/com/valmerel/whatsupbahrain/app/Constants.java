/*
 * Holds app-wide constants in static nested groups: a compile-time developer flag in Config, a set
 * of string keys in Extra, and a fixed array of image URL strings. There is no instance state, so
 * callers read every value directly through the class name.
 */
package com.valmerel.whatsupbahrain.app;

/**
 * Declared final with a private constructor, so it acts only as a namespace for its nested groups
 * and static array and can be neither subclassed nor instantiated.
 */
public final class Constants {

	/**
	 * Private and empty so no instance can be created from outside the class.
	 */
	private Constants() {
	}

	public static class Config {
		/**
		 * A static final boolean is a compile-time constant, so any code guarded by it is fixed
		 * when the app is built and changing it needs a rebuild.
		 */
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * Every key here shares one package-style prefix and differs only in its suffix, which keeps
	 * each value distinct; the suffixes mix upper and lower case, and because string comparison is
	 * case-sensitive the exact text must match wherever a key is written and read.
	 */
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
		public static final String CATEGORIES = "com.nostra13.example.universalimageloader.Categories";
		public static final String CATEGORIES_POSITION = "com.nostra13.example.universalimageloader.CATEGORIES_POSITION";
		
		public static final String EVENTVENUE = "com.nostra13.example.universalimageloader.eventvenue";
		public static final String EVENTTITLE = "com.nostra13.example.universalimageloader.eventtitle";
		public static final String EVENTDESC = "com.nostra13.example.universalimageloader.eventdesc";
		public static final String EVENTDATE = "com.nostra13.example.universalimageloader.EVENTDATE";
		public static final String EVENTWEBSITE = "com.nostra13.example.universalimageloader.eventwebsite";
		
		/**
		 * Separate keys for an end date and a start date, distinct from the single EVENTDATE key
		 * above.
		 */
		public static final String EVENTSENDDATE = "com.nostra13.example.universalimageloader.EVENTSENDDATE";
		public static final String EVENTSSTDATE = "com.nostra13.example.universalimageloader.EVENTSSTDATE";
		
		public static final String EVENTDETAILFROM = "com.nostra13.example.universalimageloader.EVENTDETAILFROM";
		
		
		//Arrays
		
		public static final String EVENTCATEGORY = "com.nostra13.example.universalimageloader.EVENTCATEGORY";
		/**
		 * Keys from here on are named for per-event collections such as names, websites, venues,
		 * coordinates and images.
		 */
		public static final String EVENTSNAMEARR = "com.nostra13.example.universalimageloader.eventsnamearr";
		public static final String EVENTSWEBSITEARR = "com.nostra13.example.universalimageloader.EVENTSWEBSITEARR";
		public static final String EVENTSVENUEARR = "com.nostra13.example.universalimageloader.EVENTSVENUEARR";
		public static final String EVENTSLATARR = "com.nostra13.example.universalimageloader.EVENTSLATARR";
		public static final String EVENTSLONARR = "com.nostra13.example.universalimageloader.EVENTSLONARR";
		public static final String EVENTSIMAGEARR = "com.nostra13.example.universalimageloader.EVENTSIMAGEARR";
		
		public static final String NEARBYEVENTS = "com.nostra13.example.universalimageloader.nearbyevents";

	}

	/**
	 * Fifteen image URL strings in fixed order, so valid indexes run from 0 to 14; the field is
	 * public, static and not final, so both the reference and its entries can be changed at
	 * runtime.
	 */
	public static String[] IMAGES = {
			"http://events.example/media/image/10323538_10202274864097923_1678024176_o.jpg",
			"http://events.example/media/image/10316930_10202274863657912_1210433293_o.jpg",
			"http://events.example/media/image/10284478_10202274863417906_737328400_o.jpg",
			"http://events.example/media/image/10268346_10202274862697888_2032190130_n.jpg",
			"http://events.example/media/image/10322947_10202274862577885_891299404_n.jpg",
			"http://events.example/media/image/10330870_10202274861897868_621171241_o.jpg",
			"http://events.example/media/image/10271104_10202274861817866_633191408_o.jpg",
			"http://events.example/media/image/10272870_10202274861177850_1270161586_o.jpg",
			"http://events.example/media/image/10328194_10202274860817841_795299865_o.jpg",
			"http://events.example/media/image/10330679_10202274860417831_1220121966_o.jpg",
			"http://events.example/media/image/10323540_10202274860177825_143688020_o.jpg",
			"http://events.example/media/image/10320044_10202274859817816_1386585198_o.jpg",
			"http://events.example/media/image/10328090_10202274855617711_1966311944_o.jpg",
			"http://events.example/media/image/10289632_10202274855417706_1133284998_o.jpg",
			"http://events.example/media/image/10333038_10202274853737664_773273067_o.jpg" };

}
