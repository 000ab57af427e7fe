/*
 * Declares an empty public class that holds no state and defines no methods.
 */
package net;

public class PlayerLocationManager {
}
