/*
 * Mutable counts of spatial and temporal layers; both must be given at construction.
 */
package com.fenronix.media.v3

data class ScalabilityMode(
    var spatialLayers: Int,
    var temporalLayers: Int
)
