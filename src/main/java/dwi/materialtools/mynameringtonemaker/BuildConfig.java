package dwi.materialtools.mynameringtonemaker;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
