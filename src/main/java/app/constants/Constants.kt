/*
 * Wraps an Int in an inline value class whose companion exposes thirteen accessors, constantA
 * through constantM; each forwards to the same-named ConstantTable function and returns its Int
 * unchanged.
 */
package app.constants

@JvmInline
value class Constants(val value: Int) {

    companion object ConstantAccess {
        fun constantA(): Int = ConstantTable.constantA()
        fun constantB(): Int = ConstantTable.constantB()
        fun constantC(): Int = ConstantTable.constantC()
        fun constantD(): Int = ConstantTable.constantD()
        fun constantE(): Int = ConstantTable.constantE()
        fun constantF(): Int = ConstantTable.constantF()
        fun constantG(): Int = ConstantTable.constantG()
        fun constantH(): Int = ConstantTable.constantH()
        fun constantI(): Int = ConstantTable.constantI()
        fun constantJ(): Int = ConstantTable.constantJ()
        fun constantK(): Int = ConstantTable.constantK()
        fun constantL(): Int = ConstantTable.constantL()
        fun constantM(): Int = ConstantTable.constantM()
    }
}
