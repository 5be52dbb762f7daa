package net.weldetra.core.domain;

/**
 * 0 普通用户 1 部门管理员 2 公司管理员 3 管理员 4.超级管理员。
 */
public enum AuthLevel {
	/**
	 * Ordinals 0 to 4 follow the numbering above, so reordering the constants changes every
	 * level's number.
	 */
	Person, Dept, Company, Admin, SuperAdmin;
}
