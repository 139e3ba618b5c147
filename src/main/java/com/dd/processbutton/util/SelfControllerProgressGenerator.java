/*
 * Declares a generator type that adds nothing to its base class.
 */
package com.dd.processbutton.util;

public class SelfControllerProgressGenerator extends LvBaseGenerator{

}
