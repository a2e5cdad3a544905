/*
 * Turns one CartItemEntity into a twelve-column INSERT on cart_items. The placeholders follow the
 * column list, so the position passed to each bind call must match the column it fills.
 * createQuery supplies the statement text and bind fills it for each entity.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class CartItemInsertAdapter : EntityInsertAdapter<CartItemEntity>() {
  /**
   * This is a plain INSERT, so a row whose productId already exists breaks the primary key.
   */
  protected override fun createQuery(): String =
      "INSERT INTO `cart_items` (`productId`,`merchantId`,`merchantName`,`name`,`unit`,`imageUrl`,`pricePaise`,`mrpPaise`,`qty`,`maxQty`,`requiresPrescription`,`addedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CartItemEntity) {
    statement.bindText(1, entity.productId)
    statement.bindText(2, entity.merchantId)
    statement.bindText(3, entity.merchantName)
    statement.bindText(4, entity.name)
    statement.bindText(5, entity.unit)
    val _tmpImageUrl: String? = entity.imageUrl
    // A missing image is stored as SQL NULL, not as text.
    if (_tmpImageUrl == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpImageUrl)
    }
    statement.bindLong(7, entity.pricePaise)
    statement.bindLong(8, entity.mrpPaise)
    statement.bindLong(9, entity.qty.toLong())
    statement.bindLong(10, entity.maxQty.toLong())
    // SQLite has no boolean type, so the flag is stored as 1 or 0.
    val _tmp: Int = if (entity.requiresPrescription) 1 else 0
    statement.bindLong(11, _tmp.toLong())
    statement.bindLong(12, entity.addedAt)
  }
}
