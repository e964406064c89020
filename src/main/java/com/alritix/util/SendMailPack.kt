/*
 * Holds two mutable string lists, receipts and attachments, each starting empty.
 */
package com.alritix.util

internal class SendMailPack 
{
    var receipts: MutableList<String> = java.util.ArrayList<String>()
    var attachments: MutableList<String> = java.util.ArrayList<String>()
}
