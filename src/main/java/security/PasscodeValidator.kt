package security

/** Checks passcodes against the complexity the instance asks for. */
class PasscodeValidator
