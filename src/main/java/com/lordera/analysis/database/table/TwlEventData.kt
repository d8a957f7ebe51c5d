package com.lordera.analysis.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "twlEvent")
data class TwlEventData(

	@ColumnInfo(name = "event")
	val data: String,

	@ColumnInfo(name = "created_at")
	val time: Long
) {
	/**
	 * Left at 0 so Room assigns the row id on insert.
	 */
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0
}
