/*
 * ActiveAndroid model for rows of the Sync table, each pairing a SyncCategory with a time string.
 */
package net.weldetra.core.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import net.weldetra.util.DateUtil;

@Table(id = "_id", name = "Sync")
public class Sync extends Model {
	public Sync() {
	};

	public Sync(SyncCategory category) {
		this();
		this.category = category;
	}

	public void now() {
		this.time = DateUtil.getFormatCurrentTimeStr();
	}

	@Column(name = "category")
	SyncCategory category;

	/**
	 * The initializer stamps the creation time, so a new Sync already has a time before now() or
	 * setTime replaces it.
	 */
	@Column(name = "time")
	String time = DateUtil.getFormatCurrentTimeStr();

	public SyncCategory getCategory() {
		return category;
	}

	public void setCategory(SyncCategory category) {
		this.category = category;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
