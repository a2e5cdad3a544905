/*
 * Writes an OrderHistoryEntity into order_history as one parameterised INSERT. createQuery
 * supplies the SQL with nine placeholders, and bind fills them from the entity's fields in the
 * same order as the column list, so the two must change together.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class OrderHistoryInsertAdapter : EntityInsertAdapter<OrderHistoryEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `order_history` (`id`,`orderNo`,`status`,`totalAmountPaise`,`placedAt`,`shopName`,`itemCount`,`itemsPreview`,`rated`) VALUES (?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: OrderHistoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.orderNo)
        statement.bindText(3, entity.status)
        statement.bindLong(4, entity.totalAmountPaise)
        statement.bindText(5, entity.placedAt)
        statement.bindText(6, entity.shopName)
        statement.bindLong(7, entity.itemCount.toLong())
        // A null preview is written as SQL NULL rather than as text.
        val _tmpitemsPreview: String? = entity.itemsPreview
        if (_tmpitemsPreview == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpitemsPreview)
        }
        // SQLite has no boolean type, so rated is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.rated) 1 else 0
        statement.bindLong(9, _tmp.toLong())
    }
}
