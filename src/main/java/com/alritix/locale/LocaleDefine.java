/*
 * Maps each LocaleId to the locale string it stands for, in either bare-language form such as "en"
 * or language_REGION form with an underscore such as "en_US". Bare-language ids resolve to the
 * two-letter constants declared here, while regional ids resolve to string literals written inline
 * in the switch. A stored number can first be turned into an id with LocaleId.parse and then
 * passed to getLocaleString. A number that parse cannot match becomes UNKNOWN_LOCALE, and
 * getLocaleString returns null for it.
 */
package com.alritix.locale;

public class LocaleDefine
{
	/**
	 * Two-letter language codes, one for each language that has a bare entry in LocaleId;
	 * getLocaleString returns these for the language-only ids, while the regional ids use literals
	 * instead.
	 */
	public final static String ARABIC = "ar"; 
	public final static String GERMAN = "de"; 
	public final static String ENGLISH = "en"; 
	public final static String SPANISH = "es"; 
	public final static String FRENCH = "fr"; 
	public final static String ITALIAN = "it"; 
	public final static String JAPANESE = "ja"; 
	public final static String KOREAN = "ko"; 
	public final static String PORTUGUESE = "pt"; 
	public final static String RUSSIAN = "ru"; 
	public final static String CHINESE = "zh"; 
	public final static String DANISH = "da"; 
	public final static String THAI = "th";
	public final static String VIETNAMESE = "vi";
	public final static String GREEK = "el"; 
	public final static String FINNISH = "fi";
	public final static String ICELANDIC = "is"; 
	public final static String DUTCH = "nl";
	public final static String NORWEGIAN = "no"; 
	public final static String SWEDISH = "sv";
	public final static String TURKISH = "tr"; 
	public final static String MALAY = "ms"; 
	public final static String INDONESIAN = "id";





	/**
	 * The constructor is private, so the class is reached only through its static members and is
	 * never instantiated.
	 */
	private LocaleDefine() {
		super();
	}
	
	
	/**
	 * The result is null for UNKNOWN_LOCALE, and a null argument throws NullPointerException when
	 * the switch reads it. For example, EN gives "en", and EN_GB gives "en_GB".
	 */
	public static String getLocaleString(LocaleId aLocaleId) {
		// This stays null unless a case below assigns it, which is how unmatched ids reach the
		// caller as null.
		String aLocaleStr = null;

		switch (aLocaleId)
		{
		case ZH:
			aLocaleStr = CHINESE;
			break;

		case DE:
			aLocaleStr = GERMAN;
			break;

		case EN:
			aLocaleStr = ENGLISH;
			break;

		case EN_AU:
			aLocaleStr = "en_AU";
			break;

		case EN_CA:
			aLocaleStr = "en_CA";
			break;

		case EN_GB:
			aLocaleStr = "en_GB";
			break;

		case EN_IE:
			aLocaleStr = "en_IE";
			break;

		case EN_NZ:
			aLocaleStr = "en_NZ";
			break;

		case EN_US:
			aLocaleStr = "en_US";
			break;

		case ES:
			aLocaleStr = SPANISH;
			break;

		case ES_ES:
			aLocaleStr = "es_ES";
			break;

		case FR:
			aLocaleStr = FRENCH;
			break;

		case FR_FR:
			aLocaleStr = "fr_FR";
			break;

		case IT:
			aLocaleStr = ITALIAN;
			break;

		case IT_IT:
			aLocaleStr = "it_IT";
			break;

		case JA:
			aLocaleStr = JAPANESE;
			break;

		case JA_JP:
			aLocaleStr = "ja_JP";
			break;

		case KO:
			aLocaleStr = KOREAN;
			break;

		case PT:
			aLocaleStr = PORTUGUESE;
			break;

		case PT_PT:
			aLocaleStr = "pt_PT";
			break;

		case RU:
			aLocaleStr = RUSSIAN;
			break;

		case RU_RU:
			aLocaleStr = "ru_RU";
			break;

		case ZH_CN:
			aLocaleStr = "zh_CN";
			break;

		case ZH_HK:
			aLocaleStr = "zh_HK";
			break;

		case ZH_TW:
			aLocaleStr = "zh_TW";
			break;

		case KO_KA:
			aLocaleStr = "ko_KR";
			break;

		case AR:
			aLocaleStr = ARABIC;
			break;

		case DE_DE:
			aLocaleStr = "de_DE";
			break;

		case DA:
			aLocaleStr = DANISH;
			break;

		case DA_DK:
			aLocaleStr = "da_DK";
			break;

		case TH:
			aLocaleStr = THAI;
			break;

		case TH_TH:
			aLocaleStr = "th_TH";
			break;

		case VI:
			aLocaleStr = VIETNAMESE;
			break;

		case VI_VN:
			aLocaleStr = "vi_VN";
			break;

		case ZH_SG:
			aLocaleStr = "zh_SG";
			break;

		case EL: 
			aLocaleStr = GREEK;
			break;

		case EL_GR:
			aLocaleStr = "el_GR";
			break;

		case FI: 
			aLocaleStr = FINNISH;
			break;

		case FI_FI:
			aLocaleStr = "fi_FI";
			break;

		case IS: 
			aLocaleStr = ICELANDIC;
			break;

		case IS_IS:
			aLocaleStr = "is_IS";
			break;

		case NL: 
			aLocaleStr = DUTCH;
			break;

		case NL_NL:
			aLocaleStr = "nl_NL";
			break;

		case NO: 
			aLocaleStr = NORWEGIAN;
			break;

		case NO_NO:
			aLocaleStr = "no_NO";
			break;

		case SV: 
			aLocaleStr = SWEDISH;
			break;

		case SV_SE:
			aLocaleStr = "sv_SE";
			break;

		case TR: 
			aLocaleStr = TURKISH;
			break;

		case TR_TR:
			aLocaleStr = "tr_TR";
			break;

		case MS: 
			aLocaleStr = MALAY;
			break;

		case MS_MY:
			aLocaleStr = "ms_MY";
			break;

		case ID: 
			aLocaleStr = INDONESIAN;
			break;

		case ID_ID:
			aLocaleStr = "id_ID";
			break;

		// UNKNOWN_LOCALE shares the default branch, so it returns null, as does any LocaleId
		// constant that has no case above.
		case UNKNOWN_LOCALE:
		default:
			break;
		}

		return (aLocaleStr);
	}
}
