package unnamed;

/** Stand-in for the ad service's settings, not rebuilt here: there is no home-wall config. */
public class AdSettings {
    public static Object getHomeWallConfig() {
        return null;
    }
}
