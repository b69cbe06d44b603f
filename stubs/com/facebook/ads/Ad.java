// Stand-in for the Facebook Audience Network ads SDK: no ad loads here, banners report a failure.
package com.facebook.ads;

public interface Ad {
}
