/*
 * Contract for curves that move a value from start by change over duration, given elapsed time.
 */
package com.quabetec.logotexture.hdlogomaker.TouchControl.c;

public interface Easing {

    double easeInOut(double time, double start, double change, double duration);

    double easeOut(double time, double start, double change, double duration);

}
