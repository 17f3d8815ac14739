package country;

import java.util.Locale;

/** A country the kit resolved from a stored code: its ISO 3166 code and its name. */
public final class CountryInfo {
    public final String code;
    public final String name;

    public CountryInfo(String code) {
        this.code = code;
        this.name = new Locale("", code).getDisplayCountry(Locale.US);
    }
}
