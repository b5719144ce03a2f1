/*
 * Serializable holder for one brand: a single-character first letter, id, image and name.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import java.io.Serializable;

public class CarBrandBean  implements Serializable {

	
	
	public char firstword;
	
	public String id;

	public String image;
	
	public String name;
}
