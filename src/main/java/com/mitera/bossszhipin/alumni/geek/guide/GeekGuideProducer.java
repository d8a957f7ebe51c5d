package com.mitera.bossszhipin.alumni.geek.guide;

/**
 * The alumni guide check as the router's "geek_guide" producer: the router builds it with no
 * activity, so it runs the same request as {@link SchoolMateGuideProducer} without one.
 */
public class GeekGuideProducer extends SchoolMateGuideProducer {

    public GeekGuideProducer() {
        super(null);
    }
}
