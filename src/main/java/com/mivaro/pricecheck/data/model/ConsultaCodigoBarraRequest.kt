/*
 * Request wrapper that nests one CodigoBarra under consultaCodigoBarra.
 */
package com.mivaro.pricecheck.data.model

data class ConsultaCodigoBarraRequest(
    val consultaCodigoBarra: CodigoBarra
)
