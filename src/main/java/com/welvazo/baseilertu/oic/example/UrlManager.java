/*
 * Holds the web addresses the app uses: the guide image URLs as static arrays, and page links for
 * about us, terms of use, FAQ and promotion. Each link getter returns the Thai or English address.
 * The language is read from the default shared preferences when an instance is built, and defaults
 * to TH.
 */
package com.welvazo.baseilertu.oic.example;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UrlManager {
	private static UrlManager instance;
	/**
	 * Set in the constructor; both terms-of-use fields hold the same address.
	 */
	private final String aboutUsTH, aboutUsEN, termOfUseTH, termOfUseEN, faqTH, faqEN, promotionTH, promotionEN;
	private Context context;
	private SharedPreferences preferences;
	private String lang;

	/** The guide images' host; the setting baseilertu.contentUrl points it at another (the replacement server's files/). */
	private static final String CONTENT = System.getProperty("baseilertu.contentUrl", "http://content.example/");

	/**
	 * Five accident-guide images, used when isDamage is false. The array is built once when the
	 * class loads, so the content-URL property only takes effect if it is set before then.
	 */
	public static final String[] urlGuideline = new String[] { CONTENT + "guide_images/CAR_ACCIDENT/acc-01.png",
			CONTENT + "guide_images/CAR_ACCIDENT/acc-02.png", CONTENT + "guide_images/CAR_ACCIDENT/acc-03.png",
			CONTENT + "guide_images/CAR_ACCIDENT/acc-04.png", CONTENT + "guide_images/CAR_ACCIDENT/acc-05.png" };

	/**
	 * Four close-up images, used when isDamage is true; the adapter's page count in that mode is
	 * this length.
	 */
	public static final String[] urlGuidelineDMG = new String[] {
			CONTENT + "guide_images/CLOSE_UP/clo-06.png", CONTENT + "guide_images/CLOSE_UP/clo-07.png",
			CONTENT + "guide_images/CLOSE_UP/clo-08.png", CONTENT + "guide_images/CLOSE_UP/clo-09.png" };

	public static UrlManager getInstance(Context context) {
		return instance = new UrlManager(context);
	}

	private UrlManager(Context context) {
		aboutUsTH = "http://www.content.example/consumer/th/aboutus.html";
		aboutUsEN = "http://www.content.example/consumer/en/aboutus.html";
		termOfUseTH = "http://www.partner.example/policy.html";
		termOfUseEN = "http://www.partner.example/policy.html";
		faqTH = "http://www.content.example/consumer/th/faq.html";
		faqEN = "http://www.content.example/consumer/en/faq.html";
		promotionTH = "http://www.content.example/consumer/th/promotion.html";
		promotionEN = "http://www.content.example/consumer/en/promotion.html";
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Read only here, so a later preference change shows only in a newly built instance.
		lang = preferences.getString("pref_sync_master_data_languages", "TH");
	}

	public String getAboutUs() {
		// Any value other than TH, in any letter case, selects English: "th" gives Thai, while
		// "EN" or "FR" gives English.
		if (lang.equalsIgnoreCase("TH"))
			return aboutUsTH;
		else
			return aboutUsEN;
	}

	public String getTermOfUse() {
		if (lang.equalsIgnoreCase("TH"))
			return termOfUseTH;
		else
			return termOfUseEN;
	}

	public String getFaq() {
		if (lang.equalsIgnoreCase("TH"))
			return faqTH;
		else
			return faqEN;
	}
	
	public String getPromotion() {
		if (lang.equalsIgnoreCase("TH"))
			return promotionTH;
		else
			return promotionEN;
	}
}
