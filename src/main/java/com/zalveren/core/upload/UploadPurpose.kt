package com.zalveren.core.upload

/** What an upload is for; [wire] is the value sent to the presign endpoint. */
enum class UploadPurpose(val wire: String) {
    Prescription("prescription"),
}
