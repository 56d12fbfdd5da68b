package sticker

/**
 * The account repository that the Application hands out (getAccountRepository); AppBootstrap
 * creates it in the main process as TeamProfileRepository.
 */
open class AccountRepository

class TeamProfileRepository : AccountRepository()
