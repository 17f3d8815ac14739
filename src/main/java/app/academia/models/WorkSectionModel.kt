/*
 * Wraps a work-and-section response, copying the section name and building a WorkModel from its
 * work JSON when constructed.
 */
package app.academia.models

import com.selritec.network.api.WorkJsonAndSection

class WorkSectionModel(workAndSection: WorkJsonAndSection) {
    val sectionName: String = workAndSection.section_name
    val work: WorkModel = WorkModel(workAndSection.work_json)
}
