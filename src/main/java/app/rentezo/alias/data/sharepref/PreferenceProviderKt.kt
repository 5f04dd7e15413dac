package app.rentezo.alias.data.sharepref
