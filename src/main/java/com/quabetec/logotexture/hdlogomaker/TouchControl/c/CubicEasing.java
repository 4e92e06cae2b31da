/*
 * Cubic easing: maps elapsed time within duration to a value from start to start + change.
 */
package com.quabetec.logotexture.hdlogomaker.TouchControl.c;

public class CubicEasing implements Easing {

    @Override

    public double easeInOut(double time, double start, double change, double duration) {

        // Time becomes half-durations from 0 to 2. For example, time 5 of 10 gives 1, which
        // returns start + change/2.
        time /= duration / 2;

        if (time < 1) {

            return change / 2 * time * time * time + start;
        }

        time -= 2;

        return change / 2 * (time * time * time + 2) + start;
    }

    @Override
    public double easeOut(double time, double start, double change, double duration) {

        // Time 5 of 10 becomes -0.5, giving start + 0.875 * change.
        time = time / duration - 1;

        return change * (time * time * time + 1) + start;
    }
}
