package app.ads.admob;

/** Stand-in for an ad loader's settings: the identifier its requests are built from. */
public class LoadSettings {
    public final String identifier;

    public LoadSettings(String identifier) {
        this.identifier = identifier;
    }
}
