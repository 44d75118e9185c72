/*
 * Spring component implementing ISpInit whose initialize only prints a fixed line to standard
 * output.
 */
package com.xc.opal.common.init;

import org.springframework.stereotype.Component;

@Component
public class InitTest implements ISpInit{

	@Override
	public void initialize() {
		System.out.println("dddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddd");
	}
	
}
