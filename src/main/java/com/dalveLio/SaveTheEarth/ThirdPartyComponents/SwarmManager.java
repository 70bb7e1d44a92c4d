/*
 * Declares an empty class with no fields or methods.
 */
package com.dalveLio.SaveTheEarth.ThirdPartyComponents;

public class SwarmManager {

}
