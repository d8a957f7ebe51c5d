/*
 * Room entity for the twl_event table that holds one event's JSON text and its time; an id of 0
 * makes Room generate the key.
 */
package com.lordera.analysis.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "twl_event")
data class TwlEventData(

	@ColumnInfo(name = "data")
	val data: String,

	@ColumnInfo(name = "time")
	val time: Long
) {
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0
}
