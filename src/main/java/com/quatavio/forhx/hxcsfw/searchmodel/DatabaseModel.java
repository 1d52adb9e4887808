/*
 * ORMLite table whose only column is an integer key that the database generates on insert.
 */
package com.quatavio.forhx.hxcsfw.searchmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 数据库中只有主键的记录表（DBHelper 创建和删除）
 */
@DatabaseTable(tableName = "database_model")
public class DatabaseModel {

    @DatabaseField(generatedId = true)
    private Integer id;
}
