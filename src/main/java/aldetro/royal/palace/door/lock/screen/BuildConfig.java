package aldetro.royal.palace.door.lock.screen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
