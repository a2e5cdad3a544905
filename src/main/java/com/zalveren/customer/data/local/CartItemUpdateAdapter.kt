/*
 * Rewrites every column of one existing cart_items row from a CartItemEntity. Placeholders 1–12
 * set the columns in the listed order, and placeholder 13 picks the row by productId. Nothing is
 * merged, so each column takes the entity's value, including addedAt.
 */
package com.zalveren.customer.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class CartItemUpdateAdapter : EntityDeleteOrUpdateAdapter<CartItemEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `cart_items` SET `productId` = ?,`merchantId` = ?,`merchantName` = ?,`name` = ?,`unit` = ?,`imageUrl` = ?,`pricePaise` = ?,`mrpPaise` = ?,`qty` = ?,`maxQty` = ?,`requiresPrescription` = ?,`addedAt` = ? WHERE `productId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: CartItemEntity) {
    statement.bindText(1, entity.productId)
    statement.bindText(2, entity.merchantId)
    statement.bindText(3, entity.merchantName)
    statement.bindText(4, entity.name)
    statement.bindText(5, entity.unit)
    val _tmpImageUrl: String? = entity.imageUrl
    // A null imageUrl sets the column to NULL, which clears any stored image.
    if (_tmpImageUrl == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpImageUrl)
    }
    statement.bindLong(7, entity.pricePaise)
    statement.bindLong(8, entity.mrpPaise)
    statement.bindLong(9, entity.qty.toLong())
    statement.bindLong(10, entity.maxQty.toLong())
    // The flag is stored as 1 or 0, the same as in the insert.
    val _tmp: Int = if (entity.requiresPrescription) 1 else 0
    statement.bindLong(11, _tmp.toLong())
    statement.bindLong(12, entity.addedAt)
    // The WHERE key reuses the entity's own productId, so the row with that key is overwritten. If
    // no row has it, the statement changes nothing.
    statement.bindText(13, entity.productId)
  }
}
