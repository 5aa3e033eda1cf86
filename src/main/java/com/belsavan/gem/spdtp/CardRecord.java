/*
 * Holds one 12-byte record decoded by HW_PHONE_CARD_RECORDRETURN.getRecord: its date to the
 * minute, its type byte and its money int.
 */
package com.belsavan.gem.spdtp;

import java.util.Date;

/**
 * One phone card record: its date, type and money.
 */
public class CardRecord {
	private Date date;

	private int money;

	private int type;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
