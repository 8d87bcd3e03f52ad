/*
 * Holds step-counting state and tuning values as static fields, so all code in the process shares
 * one mutable copy, with no synchronization around reads or writes.
 */
package app.stepcounter;

import java.util.ArrayDeque;
import java.util.Deque;

public class StepCounterState {
    public static Deque<Float> magnitudes = new ArrayDeque<Float>();
    public static Deque<Float> smoothedMagnitudes = new ArrayDeque<Float>();
    public static int level = 0;
    public static int signFlag = 0;
    public static int stepTotal = 0;
    public static boolean sensorEnabled = true;
    // Parameters to tune
    public static double lowThreshold = 0.5;
    public static double stepThreshold = 2.2;
    public static double noiseFloor = -0.1;
    public static int sampleCount = 0;
}
