/*
 * Turns a list of InsuranceBean ids into InsuranceRequestBean entries in the same order. The
 * constructor does all the work and getNewList returns the result. Ids up to 5 are skipped, and
 * ids 6 to 16 each map to a fixed kind code and an amount: only id 7 takes st1, only id 13 takes
 * st2, and all others take "0".
 */
package com.brameria.scar.ui.insurance;

import com.brameria.scar.ui.insurance.baen.InsuranceBean;
import com.brameria.scar.ui.insurance.baen.InsuranceRequestBean;

import java.util.ArrayList;

public class InsuranceStringUtils {

    private ArrayList<InsuranceRequestBean> requestList = new ArrayList<InsuranceRequestBean>();
    private String st1 = "0";
    private String st2 = "0";

    /**
     * st1、st2 为两个下拉框中选中的额度
     */
    public InsuranceStringUtils(ArrayList<InsuranceBean> list, String st1,
            String st2) {
        this.st1 = st1;
        this.st2 = st2;
        for (int i = 0; i < list.size(); i++) {
            int id = list.get(i).id;
            // 从6 开始
            if (id <= 5)
                continue;
            requestList.add(newBean(id));
        }
    }

    private InsuranceRequestBean newBean(int id) {
        switch (id) {
            case 6:
                return newElement("036001", "0");
            case 7:
                return newElement("036002", st1);
            case 8:
                return newElement("036005", "0");
            case 9:
                return newElement("036003", "0");
            case 10:
                return newElement("036004", "0");
            case 11:
                return newElement("036006", "0");
            case 12:
                return newElement("", "0");
            case 13:
                return newElement("", st2);
            case 14:
                return newElement("036007", "0");
            case 15:
                return newElement("036012", "0");
            case 16:
                return newElement("", "0");
        }
        return null;
    }

    private InsuranceRequestBean newElement(String kindCode, String defaultAmt) {
        InsuranceRequestBean bean = new InsuranceRequestBean();
        bean.cKindCde = kindCode;
        bean.cDefaultAmt = defaultAmt;
        return bean;
    }

    /**
     * Returns the internal list itself, so a caller's changes show up here too.
     */
    public ArrayList<InsuranceRequestBean> getNewList() {
        return requestList;
    }
}
