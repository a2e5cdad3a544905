/*
 * Rewrites an existing order_history row from an OrderHistoryEntity. The UPDATE sets all nine
 * columns through placeholders 1 to 9, in the same order and with the same null and boolean
 * handling as the insert adapter, and placeholder 10 selects the row to change.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class OrderHistoryUpdateAdapter : EntityDeleteOrUpdateAdapter<OrderHistoryEntity>() {
    protected override fun createQuery(): String = "UPDATE `order_history` SET `id` = ?,`orderNo` = ?,`status` = ?,`totalAmountPaise` = ?,`placedAt` = ?,`shopName` = ?,`itemCount` = ?,`itemsPreview` = ?,`rated` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: OrderHistoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.orderNo)
        statement.bindText(3, entity.status)
        statement.bindLong(4, entity.totalAmountPaise)
        statement.bindText(5, entity.placedAt)
        statement.bindText(6, entity.shopName)
        statement.bindLong(7, entity.itemCount.toLong())
        val _tmpitemsPreview: String? = entity.itemsPreview
        if (_tmpitemsPreview == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpitemsPreview)
        }
        val _tmp: Int = if (entity.rated) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        // The WHERE key is the entity's own id, so the row is found by id and its id is rewritten
        // unchanged; if no row has that id, nothing is changed.
        statement.bindText(10, entity.id)
    }
}
