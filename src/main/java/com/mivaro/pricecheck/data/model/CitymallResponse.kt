/*
 * Wraps a response whose only field, resultado, holds a Resultado.
 */
package com.mivaro.pricecheck.data.model

data class CitymallResponse(
    val resultado: Resultado
)
