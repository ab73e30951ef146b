package unnamed;

/** Stand-in for an ad of the home-wall ad service, not rebuilt here. */
public class HomeWallAd {
}
