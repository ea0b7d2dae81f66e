/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.dorlelin.voicebridgeplus;

public class Scenario {
}
