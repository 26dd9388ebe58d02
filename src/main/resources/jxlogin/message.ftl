${message!}
