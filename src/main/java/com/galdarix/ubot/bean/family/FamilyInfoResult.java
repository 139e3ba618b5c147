/*
 * Serializable holder for a list of FamilyInfo; the list is null until setFamilyInfo stores it,
 * and the getter hands back that same list.
 */
package com.galdarix.ubot.bean.family;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyInfoResult implements Serializable {
	private static final long serialVersionUID = -2835269957867623578L;
	private ArrayList<FamilyInfo> familyInfo;

	public ArrayList<FamilyInfo> getFamilyInfo() {
		return this.familyInfo;
	}

	public void setFamilyInfo(ArrayList<FamilyInfo> familyInfo) {
		this.familyInfo = familyInfo;
	}
}
