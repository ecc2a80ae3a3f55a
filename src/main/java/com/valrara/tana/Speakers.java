/*
 * Declares an empty class with no fields or methods.
 */
package com.valrara.tana;

public class Speakers {

}
