// Stand-in for the Facebook Audience Network SDK's Ad: the type of every ad the callbacks report.
package com.facebook.ads;

public interface Ad {
}
