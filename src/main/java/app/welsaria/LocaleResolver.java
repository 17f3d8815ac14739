package app.welsaria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * A resolver helper used to check user's device locale against the supported languages by the SDK and
 * return the appropriate locale tag as follows:
 *   <ul>
 *     <li>If there was just a language code match, then we return the language code followed by any available
 *         region code: "en", "pt-BR"</li>
 *     <li>If there's no matching languages (neither language nor region codes) then we return "default"</li>
 *   </ul>
 */
public final class LocaleResolver {

    /**
     * Maps each supported language to its region codes. The list is empty for languages used
     * without a region.
     */
    public static final HashMap<String, List<String>> SUPPORTED_LANGUAGES = new HashMap<>();
    public static final HashSet<String> REGIONAL_LANGUAGES;

    static {
        SUPPORTED_LANGUAGES.put("en", getRegionalCodes("en"));
        SUPPORTED_LANGUAGES.put("ar", getRegionalCodes("ar"));
        SUPPORTED_LANGUAGES.put("cs", getRegionalCodes("cs"));
        SUPPORTED_LANGUAGES.put("da", getRegionalCodes("da"));
        SUPPORTED_LANGUAGES.put("de", getRegionalCodes("de"));
        SUPPORTED_LANGUAGES.put("es", getRegionalCodes("es"));
        SUPPORTED_LANGUAGES.put("fr", getRegionalCodes("fr"));
        SUPPORTED_LANGUAGES.put("it", getRegionalCodes("it"));
        SUPPORTED_LANGUAGES.put("ja", getRegionalCodes("ja"));
        SUPPORTED_LANGUAGES.put("ko", getRegionalCodes("ko"));
        SUPPORTED_LANGUAGES.put("nl", getRegionalCodes("nl"));
        SUPPORTED_LANGUAGES.put("no", getRegionalCodes("no"));
        SUPPORTED_LANGUAGES.put("pl", getRegionalCodes("pl"));
        SUPPORTED_LANGUAGES.put("pt", getRegionalCodes("pt"));
        SUPPORTED_LANGUAGES.put("ru", getRegionalCodes("ru"));
        SUPPORTED_LANGUAGES.put("sk", getRegionalCodes("sk"));
        SUPPORTED_LANGUAGES.put("sv", getRegionalCodes("sv"));
        SUPPORTED_LANGUAGES.put("tr", getRegionalCodes("tr"));
        SUPPORTED_LANGUAGES.put("zh", getRegionalCodes("zh"));
        SUPPORTED_LANGUAGES.put("fi", getRegionalCodes("fi"));
        SUPPORTED_LANGUAGES.put("az", getRegionalCodes("az"));
        SUPPORTED_LANGUAGES.put("hu", getRegionalCodes("hu"));
        SUPPORTED_LANGUAGES.put("ca", getRegionalCodes("ca"));

        // "nb" is supported only through this set, because it is not a key in SUPPORTED_LANGUAGES.
        REGIONAL_LANGUAGES = new HashSet<>();
        REGIONAL_LANGUAGES.add("no");
        REGIONAL_LANGUAGES.add("nb");
    }

    /**
     * Tries to match the language and region codes from <code>deviceLocale</code> against our supported
     * languages and returns the language code plus the region code if any or "default"
     * if there's no full or partial match found.
     * @param deviceLocale User's device locale object.
     * @return language code plus region code if any as explained above.
     */
    public static String resolveLocaleTag(Locale deviceLocale) {
        // Locale gives the language in lowercase and the country in uppercase, which matches the
        // case of the codes stored here.
        String deviceLanguage = deviceLocale.getLanguage();
        String deviceRegion = deviceLocale.getCountry();
        String resolvedTag = "default";
        
        // Branch order matters. "no" and "nb" must be handled before the empty-list check, because
        // "no" has no regions and "nb" has no map entry at all.
        if (!isSupportedLanguage(deviceLanguage)) {
            // non supported language, return default
        } else if (isSupportedLanguage(deviceLanguage) && REGIONAL_LANGUAGES.contains(deviceLanguage)) {
            switch (deviceLanguage) {
                case "nb":
                case "no":
                    // Both codes resolve to "nb-NO" regardless of the device region.
                    resolvedTag = "nb-NO";
                    break;
                default:
                    resolvedTag = "default";
                    break;
            }
        } else if (isSupportedLanguage(deviceLanguage) &&
                isSupportedLanguage(deviceLanguage) &&
                SUPPORTED_LANGUAGES.get(deviceLanguage).isEmpty()) {
            // Languages without regions return the bare code, so de-AT gives "de".
            resolvedTag = deviceLanguage;
        
        } else if (isSupportedLanguage(deviceLanguage) &&
                isSupportedLanguage(deviceLanguage) &&
                SUPPORTED_LANGUAGES.get(deviceLanguage) != null &&
                SUPPORTED_LANGUAGES.get(deviceLanguage).contains(deviceRegion)) {
            // matching language code plus matching region code e.g. "pt-BR"
            resolvedTag = deviceLanguage + "-" + deviceRegion;
            
        } else if (isSupportedLanguage(deviceLanguage) && // language OK
                (!isSupportedLanguage(deviceLanguage) ||
                        !SUPPORTED_LANGUAGES.get(deviceLanguage).contains(deviceRegion))) {// no match for region, then take the first available
            // matching language code plus first available region e.g. "pt-PT" from supported [PT, BR]
            List<String> regions = getRegionalCodes(deviceLanguage);
            // An unmatched region falls back to the first listed region, so pt-AO gives "pt-PT"
            // and zh-HK gives "zh-CN".
            resolvedTag = deviceLanguage + "-" + (regions.size() > 0 ? regions.get(0) : "");
            
        } else if (isSupportedLanguage(deviceLanguage) &&
                SUPPORTED_LANGUAGES.containsKey(deviceLanguage) &&
                (!SUPPORTED_LANGUAGES.containsKey(deviceLanguage) ||
                        SUPPORTED_LANGUAGES.get(deviceLanguage).contains(deviceRegion))) {
            resolvedTag = "default";
        }
        
        return resolvedTag;
    }

    /**
     * Retrieves a list of language regional codes for the given language.
     * @param language The language whose regional codes we need.
     * @return List of region codes for this language or empty list if it doesn't have any (single config lanugage)
     * or undefined in our list.
     */
    public static List<String> getRegionalCodes(String language) {
        List<String> regions = new ArrayList<>();
        
        // Every case above default shares the empty list, as do unknown languages. Only pt, zh and
        // ca get regions. A null language throws NullPointerException.
        switch (language) {
            case "en":
            case "ar":
            case "cs":
            case "da":
            case "de":
            case "es":
            case "fr":
            case "it":
            case "ja":
            case "ko":
            case "nl":
            case "no":
            case "pl":
            case "ru":
            case "sk":
            case "sv":
            case "tr":
            case "fi":
            case "az":
            case "hu":
            default:
                // The returned list is immutable, so callers must not add to it.
                return Collections.emptyList();
            
            case "pt":
                regions.add("PT");
                regions.add("BR");
                break;
            case "zh":
                regions.add("CN");
                regions.add("TW");
                break;
            case "ca":
                // The single region means ca-AD resolves to "ca-ES".
                regions.add("ES");
                break;
        }
        
        return regions;
    }

    public static boolean isSupportedLanguage(String languageCode) {
        // Matching is exact and case-sensitive. It is true for any map key and for "no" or "nb".
        return SUPPORTED_LANGUAGES.containsKey(languageCode) || REGIONAL_LANGUAGES.contains(languageCode);
    }

}
